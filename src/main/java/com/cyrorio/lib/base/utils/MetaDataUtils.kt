/*
 * Reads locale and manifest meta-data through the LibApplication context. getLanguageTag maps the
 * configuration locale's language to one of eight tags, and its fallback depends on
 * LibApplication.isLoggedIn. isZhLanguage is built on getLanguageTag, and getApplicationMeta looks
 * up a string in the package's meta-data bundle.
 */
package com.cyrorio.lib.base.utils

import android.content.pm.PackageManager
import com.cyrorio.lib.base.app.LibApplication

object MetaDataUtils {

    // Unmatched languages fall back to "en" in the first branch and to "zh" in the second.
    @JvmStatic
    fun getLanguageTag(): String {
       val con= LibApplication.application.applicationContext
        val configuration=con.resources.configuration
        val locale = configuration.locale
        // Both branches match by prefix on the language code. In this branch "zh" is tested first,
        // while the other branch relies on its final return for it. A "ko" locale therefore yields
        // "en" here and "zh" when not logged in.
        if (LibApplication.isLoggedIn()) {
            if (locale.language.startsWith("zh")) {
                return "zh"
            } else if (locale.language.startsWith("ja")) {
                return "ja"
            } else if (locale.language.startsWith("de")) {
                return "de"
            } else if (locale.language.startsWith("es")) {
                return "es"
            } else if (locale.language.startsWith("fr")) {
                return "fr"
            } else if (locale.language.startsWith("it")) {
                return "it"
            } else if (locale.language.startsWith("pt")) {
                return "pt"
            } else {
                return "en"
            }
        } else {
            if (locale.language.startsWith("en")) {
                return "en"
            } else if (locale.language.startsWith("ja")) {
                return "ja"
            } else if (locale.language.startsWith("de")) {
                return "de"
            } else if (locale.language.startsWith("es")) {
                return "es"
            } else if (locale.language.startsWith("fr")) {
                return "fr"
            } else if (locale.language.startsWith("it")) {
                return "it"
            } else if (locale.language.startsWith("pt")) {
                return "pt"
            }
        }
        return "zh"

    }

    @JvmStatic
    fun isZhLanguage(): Boolean {
        // When not logged in, any unlisted language also resolves to "zh", so this returns true
        // for it.
        return getLanguageTag() == "zh"
    }

    fun getApplicationMeta(key: String, defaultValue: String = ""): String {
        val ai = LibApplication.application.packageManager
            .getApplicationInfo(
                LibApplication.application.packageName,
                PackageManager.GET_META_DATA
            )
        // GET_META_DATA makes the returned ApplicationInfo include the metaData bundle. getString
        // returns defaultValue when the key is absent or its value is not a string.
        return ai.metaData.getString(key, defaultValue)
    }
}
