package com.jason.myapplication

/** One card of StackCardLayout: a picture and its caption. */
data class CardData(val imageRes: Int, val info: String)
