/*
 * Shows up to three cards from a CardData list as an overlapping fan and cycles through the list
 * on a timer. setData copies the list, resets the start index and posts showCards. showCards
 * throws away the old children and inflates fresh item_card views, each with a fixed tilt, offset,
 * scale and elevation for its slot. A main-looper Handler reposts autoPlayRunnable every
 * AUTO_PLAY_DELAY ms while isAutoPlaying is true. setData, visibility changes and detachment
 * switch that flag through startAutoPlay and stopAutoPlay.
 */
package com.app.xijiexiangqin.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.priredor.imui.utils.DisplayUtil

import com.app.xijiexiangqin.R
import com.jason.myapplication.CardData

class StackCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var cardDataList: MutableList<CardData> = mutableListOf()
    /**
     * Views built by the last showCards call, in slot order: index 0 is the rear right card and
     * index 2 is the front one.
     */
    private var cardViews: MutableList<LinearLayout> = mutableListOf()
    private var currentIndex = 0
    
    // Touch handling
    private var lastX = 0f
    private var lastY = 0f
    private var isDragging = false
    
    // Card rotation
    private var leftRotate = -4f
    private var rightRotate = 4f
    
    private val SWIPE_THRESHOLD = 200f

    // Auto play
    private val handler = Handler(Looper.getMainLooper())
    private var isAutoPlaying = false
    private val AUTO_PLAY_DELAY = 2000L // 2秒切换一次
    
    /**
     * Steps currentIndex backwards and wraps around, so cards move toward the front. With data
     * A,B,C,D and index 0 the slots show A,B,C; the next tick sets index 3 and shows D,A,B. It
     * reposts itself only while the condition holds, so once auto-play stops or a drag is in
     * progress the loop ends until startAutoPlay queues it again.
     */
    private val autoPlayRunnable = object : Runnable {
        override fun run() {
            if (isAutoPlaying && !isDragging) {
                currentIndex = if (currentIndex == 0) cardDataList.size -1 else currentIndex-1
                showCards()
                handler.postDelayed(this, AUTO_PLAY_DELAY)
            }
        }
    }

    init {
        // Wrap width, match parent height
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
    }
    
    /**
     * The visibility argument belongs to changedView, which can be this view or an ancestor.
     * VISIBLE restarts the timer only when there is data.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        
        Log.d("StackCardLayout", "onVisibilityChanged: visibility = $visibility")
        
        when (visibility) {
            View.VISIBLE -> {
                // 当控件显示时，如果有数据则开始自动播放
                if (cardDataList.isNotEmpty()) {
                    startAutoPlay()
                }
            }
            View.INVISIBLE, View.GONE -> {
                // 当控件隐藏时，停止自动播放
                stopAutoPlay()
            }
        }
    }
    
    fun setData(data: List<CardData>) {
        cardDataList.clear()
        cardDataList.addAll(data)
        // Each new list starts with item 0 in the rear right slot.
        currentIndex = 0
        
        // Use post to show cards after layout
        post {
            showCards()
        }
        
        // 只有当控件当前可见时才启动自动播放
        if (visibility == VISIBLE) {
            startAutoPlay()
        }
    }

    /**
     * Removing any queued tick before posting keeps a single loop alive when both setData and
     * onVisibilityChanged call this. Two queued runnables would switch cards twice per delay.
     */
    private fun startAutoPlay() {
        isAutoPlaying = true
        // 先移除之前的任务，避免重复
        handler.removeCallbacks(autoPlayRunnable)
        // 开始新的循环
        handler.postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY)
    }

    private fun stopAutoPlay() {
        isAutoPlaying = false
        handler.removeCallbacks(autoPlayRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 从窗口分离时停止自动播放
        stopAutoPlay()
    }
    
    /**
     * Rebuilds from scratch on every call, inflating new views instead of reusing cardViews. The
     * loop runs min(3, size) times: two items fill only the right and middle slots, and an empty
     * list leaves no children.
     */
    private fun showCards() {
        removeAllViews()
        cardViews.clear()
        
        // Show first 3 cards
        for (i in 0 until minOf(3, cardDataList.size)) {
            val cardView = LayoutInflater.from(context).inflate(R.layout.item_card, this, false) as LinearLayout
            cardView.gravity = Gravity.CENTER_HORIZONTAL
            val imageView = cardView.findViewById<ImageView>(R.id.card_image)
            val textView = cardView.findViewById<TextView>(R.id.card_text)
            
            // Wraps past the end: index 3 in a four-item list gives data 3,0,1 for slots 0,1,2.
            val dataIndex = (currentIndex + i) % cardDataList.size
            val cardData = cardDataList[dataIndex]
            imageView.setImageResource(cardData.imageRes)
            textView.text = cardData.info
            
            when (i) {
                0 -> {
                    // Right card (lowest elevation) - rotated right
                    cardView.rotation = rightRotate
                    cardView.translationX = DisplayUtil.dp2px(context, 33f).toFloat()
                    // translationY is in raw pixels, unlike the dp-converted translationX.
                    cardView.translationY = 10f
                    cardView.scaleX = 0.95f
                    cardView.scaleY = 0.95f
                    // Elevation rises with the slot, so slot 2 is drawn over the middle and right
                    // cards.
                    cardView.elevation = 1f
                }
                1 -> {
                    // Middle card - rotated left
                    cardView.rotation = leftRotate
                    cardView.translationX = -DisplayUtil.dp2px(context, 5f).toFloat()
                    cardView.translationY = 5f
                    cardView.scaleX = 0.98f
                    cardView.scaleY = 0.98f
                    cardView.elevation = 2f
                }
                2 -> {
                    // Left card (highest elevation) - rotated left
                    cardView.rotation = leftRotate
                    cardView.translationX = -DisplayUtil.dp2px(context, 35f).toFloat()
                    cardView.translationY = 0f
                    cardView.scaleX = 1f
                    cardView.scaleY = 1f
                    cardView.elevation = 3f
                }
            }
            
            // Wrap width, match parent height
            cardView.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
            
            addView(cardView)
            cardViews.add(cardView)
        }
        
        // Force layout update
        requestLayout()
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        // Measure all children
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // FrameLayout first places the children by its own rules, and the loop below then
        // overrides those bounds.
        super.onLayout(changed, left, top, right, bottom)
        
        // Layout all children
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                // Every child gets the same bounds, this layout's own (local coordinates). Only the
                // rotation, translation and scale set in showCards separate them.
                child.layout(0, 0, right - left, bottom - top)
            }
        }
    }
}
