/*
 * Extends the Cast framework's expanded controller screen so that it draws edge to edge and adds a
 * media route button to its menu. On every resume it hides two control buttons when the launching
 * intent sets isLive to true.
 */
package com.raltalin.ondemand.odplayer.ui

import android.os.Bundle
import android.os.PersistableBundle
import android.view.Menu
import android.view.View
import androidx.activity.enableEdgeToEdge
import au.com.raltalin.ondemand.odplayer.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class ExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_expanded_cast_controller, menu)
        // Binds the inflated media_route_menu_item to the Cast route chooser.
        CastButtonFactory.setUpMediaRouteButton(
            applicationContext,
            menu,
            R.id.media_route_menu_item
        )
        return true
    }

    override fun onResume() {
        super.onResume()
        // A missing extra reads as false, so all buttons stay visible; the check repeats on every
        // resume.
        val isLive = intent.getBooleanExtra("isLive", false)
        if (isLive) {
            // Hide the second and third control buttons for live streams
            val skipForwardButton = getButtonImageViewAt(2)
            val duration = getButtonImageViewAt(1)
            // INVISIBLE keeps each slot's space, so the other buttons do not shift.
            skipForwardButton.visibility = View.INVISIBLE
            duration.visibility = View.INVISIBLE
        }
    }
}
