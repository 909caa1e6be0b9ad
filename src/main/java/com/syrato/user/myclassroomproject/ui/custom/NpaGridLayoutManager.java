package com.syrato.user.myclassroomproject.ui.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager without predictive item animations, which the skill grid's in-place list
 * swaps would otherwise trip over.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * With false, the RecyclerView skips the pre-layout pass and runs only simple appear and
     * disappear animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
