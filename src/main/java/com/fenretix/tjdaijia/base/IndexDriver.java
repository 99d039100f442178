/*
 * Concrete BaseAct whose hooks do nothing and whose getAct and getTopViews return null.
 */
package com.fenretix.tjdaijia.base;

public class IndexDriver extends BaseAct {

    @Override
    protected BaseAct getAct() {
        return null;
    }

    @Override
    protected void loadViewLayout() {
    }

    @Override
    protected TopViews getTopViews() {
        return null;
    }

    @Override
    protected void processLogic() {
    }
}
