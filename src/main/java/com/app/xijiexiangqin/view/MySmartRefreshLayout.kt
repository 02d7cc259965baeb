/*
 * A SmartRefreshLayout subclass that adds no behaviour, and it can be inflated from XML through
 * the two-argument constructor.
 */
package com.app.xijiexiangqin.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MySmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs)
