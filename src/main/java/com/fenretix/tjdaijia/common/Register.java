/*
 * Implements the four BaseAct hooks with no behaviour: no layout is set, processLogic does
 * nothing, and getAct and getTopViews return null.
 */
package com.fenretix.tjdaijia.common;

import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;

public class Register extends BaseAct {


    @Override
    protected BaseAct getAct() {
        return null;
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected TopViews getTopViews() {
        return null;
    }

}
