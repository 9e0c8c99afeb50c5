package com.telnevia.album.ui

/**
 * One row of the media information dialog: a label and its value.
 */
data class MediaItemBean(val type: String, val value: String)
