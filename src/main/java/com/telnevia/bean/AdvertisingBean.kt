package com.telnevia.bean

/**
 * An activity (advert) entry: its title, page address and thumbnail image.
 */
class AdvertisingBean {
    var title: String = ""
    var url: String = ""
    var thumbnail: String = ""
}
