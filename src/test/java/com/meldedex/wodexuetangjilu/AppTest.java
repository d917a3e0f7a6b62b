/*
 * Shared base for Robolectric app tests. launch starts MainActivity and keeps its pager, idle
 * drains the main looper so posted work and fragment transactions finish, and click pairs a click
 * with that drain. page returns the fragment on screen by the same resumed and menu-visible test
 * the activity uses for keys, and insertReading writes a row straight into the readings database.
 */
package com.meldedex.wodexuetangjilu;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its launcher does and works it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;
    protected ViewPager pager;

    protected void launch() {
        // setup drives the activity through create, start and resume, so the first tab is resumed
        // when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.view_pager);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Swipes one tab at a time, as a user does, to the tab at position. */
    protected void showTab(int position) {
        while (pager.getCurrentItem() != position) {
            // From 0 to 3 this visits 1, 2 and then 3, idling after each step so pages are created
            // and their menu visibility updated.
            pager.setCurrentItem(pager.getCurrentItem() + (pager.getCurrentItem() < position ? 1 : -1));
            idle();
        }
    }

    /** The fragment of this class that is on screen. */
    protected <F extends Fragment> F page(Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.isMenuVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    protected static long insertReading(int typeIndex, String typeName, String value, long writeTime,
                                        String note) {
        // Opens user_record.db at version 1, the same name and version XuetangAddTest reads back.
        // The helper creates the table when the file is new.
        SQLiteDatabase db = new MyDatabaseHelper(RuntimeEnvironment.getApplication(), "user_record.db",
                null, 1).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type_index", typeIndex);
        values.put("type_name", typeName);
        values.put("xue_tang", value);
        values.put("write_time", writeTime);
        values.put("bei_zhu", note);
        // Returns the new row id, or -1 when the insert fails.
        long id = db.insert("t_xuetang", null, values);
        db.close();
        return id;
    }
}
