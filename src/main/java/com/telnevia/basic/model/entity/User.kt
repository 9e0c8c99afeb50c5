/*
 * Persists the signed-in user as a JSON string in MMKV and restores it, and also keeps a second
 * JSON map holding the last unique id used for each account type. An account string is a unique id
 * plus a type suffix, and generateAccount, getAccoutType and getUniqueId convert between the two
 * forms. save must run before getLoginedInUser can return a user. logout clears only the user
 * entry, so the per-type records stay readable through getLoginRecord.
 */
package com.telnevia.basic.model.entity

import com.telnevia.module_base.constants.UserConstants
import com.telnevia.module_base.utils.Utils
import org.json.JSONObject

class User {
    var uniqueId: String = ""
    var accountType: Int = 0
        /**
         * Only assigned in getLoginedInUser, where it is derived from the account suffix; save
         * does not write it to the JSON.
         */
        private set
    var account: String = ""
    var nickname: String = ""
    var gender: String = ""
    var birthday: Long = 0
    var location: String = ""
    var figureUrl: String = ""


    fun save() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("uniqueId", uniqueId)
            jsonObject.put("account", account)
            jsonObject.put("nickname", nickname)
            jsonObject.put("gender", gender)
            jsonObject.put("birthday", birthday)
            jsonObject.put("location", location)
            jsonObject.put("figureUrl", figureUrl)
            Utils.getMMKV().encode(UserConstants.LOGIN_USER, jsonObject.toString())
            // Runs after the user entry is encoded, so if updating the records throws, the saved
            // user is still in place and the catch only prints the error.
            saveLatestLoginAccount(account)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logout() {
        Utils.getMMKV().remove(UserConstants.LOGIN_USER)
    }

    private fun saveLatestLoginAccount(account: String) {
        var jsonObject: JSONObject?
        val str = Utils.getMMKV().decodeString(UserConstants.LOGIN_RECORDS, "")!!
        jsonObject = if (str.isEmpty()) {
            JSONObject()
        } else {
            JSONObject(str)
        }
        // Keys by the type number as text, so each type keeps one id and a later login of the same
        // type overwrites it; for example "abc&wx" stores "2" -> "abc".
        jsonObject.put(getAccoutType(account).toString(), getUniqueId(account))
        Utils.getMMKV().encode(UserConstants.LOGIN_RECORDS, jsonObject.toString())
    }

    companion object {
        const val QQ = 1
        const val WEI_XIN = 2
        const val EMAIL = 3
        const val PHONE = 4

        /**
         * For example ("abc", WEI_XIN) gives "abc&wx"; a type outside 1 to 4 adds no suffix.
         */
        fun generateAccount(uniqueId: String, accountType: Int): String {
            return uniqueId + getSuffix(accountType)
        }

        private fun getSuffix(accountType: Int): String {
            return when (accountType) {
                QQ -> {
                    "&qq"
                }
                WEI_XIN -> {
                    "&wx"
                }
                EMAIL -> {
                    "&email"
                }
                PHONE -> {
                    "&phone"
                }
                else -> ""
            }
        }

        /**
         * Returns 0 when none of the four known suffixes ends the string.
         */
        fun getAccoutType(account: String): Int {
            return if (account.endsWith("&qq")) {
                QQ
            } else if (account.endsWith("&wx")) {
                WEI_XIN
            } else if (account.endsWith("&email")) {
                EMAIL
            } else if (account.endsWith("&phone")) {
                PHONE
            } else {
                0
            }
        }

        fun getUniqueId(account: String): String {
            // replace removes every occurrence of the suffix, not only the trailing one.
            return account.replace(getSuffix(getAccoutType(account)), "")
        }

        fun getLoginedInUser(): User? {
            try {
                val user = Utils.getMMKV().decodeString(UserConstants.LOGIN_USER, "")
                // A missing key makes getString or getLong throw, and the catch then returns null;
                // an empty stored value also returns null.
                if (user!!.isNotEmpty()) {
                    val temp = User()
                    val jsonObject = JSONObject(user)
                    temp.uniqueId = jsonObject.getString("uniqueId")
                    temp.account = jsonObject.getString("account")
                    temp.nickname = jsonObject.getString("nickname")
                    temp.birthday = jsonObject.getLong("birthday")
                    temp.gender = jsonObject.getString("gender")
                    temp.location = jsonObject.getString("location")
                    temp.figureUrl = jsonObject.getString("figureUrl")
                    temp.accountType = getAccoutType(temp.account)
                    return temp
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Returns an empty string when the type has no record or the stored text cannot be parsed
         * as JSON.
         */
        fun getLoginRecord(accountType: Int): String {
            val str = Utils.getMMKV().decodeString(UserConstants.LOGIN_RECORDS, "")
            try {
                val json = JSONObject(str)
                return json.optString(accountType.toString(), "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
