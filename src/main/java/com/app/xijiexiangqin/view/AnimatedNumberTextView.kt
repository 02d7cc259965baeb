/*
 * Shows an integer on a TitleFontTextView and animates changes to it. setNumberWithAnimation runs
 * a ValueAnimator from the value last shown to the target, and each frame stores the animated
 * value in currentValue and rewrites the text. setNumber jumps straight to a value with no
 * animation. updateText formats through decimalFormat when one is set and uses plain toString
 * otherwise, so the format setters redraw the current value at once.
 */
package com.app.xijiexiangqin.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet

import java.text.DecimalFormat

/**
 * 自定义数字动态变化的TextView
 * 支持从当前数字到目标数字的平滑过渡动画
 */
class AnimatedNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TitleFontTextView(context, attrs) {

    private var animator: ValueAnimator? = null
    /**
     * Value last written to the text. Each frame updates it, so a cancelled animation leaves it
     * part way: 0→100 cancelled at 40 and then retargeted to 10 animates from 40 to 10.
     */
    private var currentValue: Int = 0
    private var targetValue: Int = 0
    private var animationDuration: Long = 500 // 默认动画时长500ms
    
    // 数字格式化工具，可以设置格式如#,##0表示带千位分隔符
    private var decimalFormat: DecimalFormat? = null

    // 是否使用千位分隔符
    private var useCommaSeparator: Boolean = false

    /**
     * This stays until a setter calls updateText. A format setter on its own already replaces it
     * with the formatted 0.
     */
    init {
        // 初始显示为--
        text = "--"
    }

    /**
     * 设置数字格式化模式
     * @param pattern 例如 "#,##0" 表示使用千位分隔符
     */
    fun setNumberFormat(pattern: String) {
        decimalFormat = DecimalFormat(pattern)
        updateText()
    }

    /**
     * 设置是否使用千位分隔符
     */
    fun setUseCommaSeparator(use: Boolean) {
        useCommaSeparator = use
        if (use) {
            decimalFormat = DecimalFormat("#,##0")
        } else {
            decimalFormat = null
        }
        updateText()
    }

    /**
     * 设置动画时长
     */
    fun setAnimationDuration(duration: Long) {
        // Only read when startAnimation builds an animator, so an animation that is already
        // running keeps its old duration.
        animationDuration = duration
    }

    /**
     * 设置目标数字并开始动画
     */
    fun setNumberWithAnimation(target: Int) {
        targetValue = target
        startAnimation()
    }

    /**
     * 直接设置数字（不带动画）
     */
    fun setNumber(target: Int) {
        currentValue = target
        targetValue = target
        updateText()
    }

    /**
     * 开始数字动画
     */
    private fun startAnimation() {
        animator?.cancel()
        
        animator = ValueAnimator.ofInt(currentValue, targetValue).apply {
            duration = animationDuration
            addUpdateListener { animation ->
                currentValue = animation.animatedValue as Int
                updateText()
            }
        }
        animator?.start()
    }

    /**
     * 更新文本显示
     */
    private fun updateText() {
        text = if (decimalFormat != null) {
            decimalFormat!!.format(currentValue)
        } else {
            currentValue.toString()
        }
    }

    /**
     * 获取当前值
     */
    fun getCurrentValue(): Int = currentValue

    /**
     * 获取目标值
     */
    fun getTargetValue(): Int = targetValue

    /**
     * 是否正在动画中
     */
    fun isAnimating(): Boolean = animator?.isRunning == true

    /**
     * 停止动画
     */
    fun stopAnimation() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 从窗口分离时取消动画
        animator?.cancel()
    }
}
