package com.zm.module.task.component

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Shows the H5 page of its intent's url (and no_bar) on its own, as for the customer service chat. */
class CustomerServiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a recreate the fragment manager restores the page itself; adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            val page = ActiveFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().add(android.R.id.content, page).commit()
        }
    }
}
