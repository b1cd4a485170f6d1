/*
 * Adapter item tagged NO_RESULTS_0 holding a label plus an optional drawable and resource id.
 */
package com.qualerel.utils.recyclerView.adapter

import android.graphics.drawable.Drawable

data class NoResults0(val icon: Drawable?, val iconResourceId: Int?, val label: String) :
    AdapterTypes(AdapterTypeEnum.NO_RESULTS_0)
