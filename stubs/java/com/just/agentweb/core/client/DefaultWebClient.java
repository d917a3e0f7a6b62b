// Stand-in for the AgentWeb library (no registry here serves it): how links to other apps open.
// The app's pages are local files with no such links, so the choice is only kept.
package com.just.agentweb.core.client;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        ASK
    }
}
