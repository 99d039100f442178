/*
 * Shows the about screen: it inflates the about layout, sets the top title, and gives the base
 * activity only the back button and title as top views.
 */
package com.fenretix.tjdaijia.common;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;

public class About extends BaseAct{
    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.about);
    }

    @Override
    protected void processLogic() {
        setTopTitle("关于");
    }

    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopBack, mTopTitle);
    }
}
