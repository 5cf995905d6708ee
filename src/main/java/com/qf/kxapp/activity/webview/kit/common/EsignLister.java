/*
 * Callbacks for the collection-page, wallet-page and finish bridge calls; each defaults to doing
 * nothing.
 */
package com.qf.kxapp.activity.webview.kit.common;

public interface EsignLister {
    default void OperatorPerfectInfoView() { }
    default void gotoOpenWalletPage() { }
    default void doFinsh(boolean value) { }
}
