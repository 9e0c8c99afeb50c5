/*
 * Declares an empty LanguageActivity class with no members or supertype.
 */
package com.telnevia.module_mine.module.mine.activity

class LanguageActivity
