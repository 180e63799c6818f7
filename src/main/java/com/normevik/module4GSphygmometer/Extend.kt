/*
 * Kotlin helpers. startActivity builds an explicit Intent for activity type T and lets the caller
 * fill it before launch. log_i and log_e pass straight to android.util.Log.
 */
package com.normevik.module4GSphygmometer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

inline fun <reified T : Activity> Context.startActivity(callback: Intent.() -> Unit = {}) {
    val intent: Intent = Intent(this, T::class.java)
    // The callback runs with the Intent as its receiver before launch, so extras it puts there
    // reach the started activity.
    intent.run(callback)
    startActivity(intent)
}

fun log_i(tag:String,log:String){
    Log.i(tag,log)
}
fun log_e(tag:String,log:String){
    Log.e(tag,log)
}
