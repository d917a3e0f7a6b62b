/*
 * Holds one stored reading: its id, a type index with the type's name, the value kept as text, a
 * write time and a note. All fields are set by the constructor, and the class has no setters.
 */
package com.meldedex.wodexuetangjilu.model.xuetang;

/**
 * One row of t_xuetang.
 */
public class Xuetang {
    private int id;
    private int typeIndex;
    private String typeName;
    private String xueTang;
    /**
     * A boxed Long, so unlike the other numeric fields it can be null, and unboxing a null value
     * throws.
     */
    private Long writeTime;
    private String beiZhu;

    public Xuetang(int id, int typeIndex, String typeName, String xueTang, Long writeTime, String beiZhu) {
        this.id = id;
        this.typeIndex = typeIndex;
        this.typeName = typeName;
        this.xueTang = xueTang;
        this.writeTime = writeTime;
        this.beiZhu = beiZhu;
    }

    public int getId() {
        return id;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getXueTang() {
        return xueTang;
    }

    public Long getWriteTime() {
        return writeTime;
    }

    public String getBeiZhu() {
        return beiZhu;
    }
}
