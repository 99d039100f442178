/*
 * Base fragment that turns visibility-hint changes into onUserVisible and onUserInvisible calls,
 * and loads the isCompany flag from preferences on each creation.
 */
package com.fenretix.tjdaijia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenretix.tjdaijia.util.PrefUtils;

public abstract class BaseFmt extends Fragment {

    protected boolean isCompany;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is already set when subclass code runs after its
        // own super call.
        isCompany = PrefUtils.getBoolean("isCompany", false);
        super.onCreate(savedInstanceState);
    }

    public abstract void onUserVisible();

    public abstract void onUserInvisible();
}
