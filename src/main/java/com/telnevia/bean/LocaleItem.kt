package com.telnevia.bean

/**
 * One row of the language list: the name shown and the locale tag stored ("ja-JP"); a null
 * locale stands for the system language.
 */
class LocaleItem(val name: String, val locale: String?)
