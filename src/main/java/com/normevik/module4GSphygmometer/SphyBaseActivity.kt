/*
 * An abstract AppCompatActivity subclass whose onCreate only calls super, so it adds no behavior
 * of its own.
 */
package com.normevik.module4GSphygmometer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class SphyBaseActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
