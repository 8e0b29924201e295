/*
 * Wraps the sign-in flow. On a fresh start it relaunches its own intent, aimed at the sign-in
 * activity, and the registered callback takes back the outcome. The view model's token is observed
 * for the life of the activity and passed to a text setter on this activity.
 */
package com.raltalin.ondemand.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import com.raltalin.ondemand.ui.databinding.ActivityLoginResultBinding

/**
 * The `login` route's screen: hands over to the sign-in screens (com.raltalin.ondemand.login),
 * passing on the caller's extras ("createAccount"), and takes back their access token through
 * [LoginResultCallback] into [LoginViewModel.setToken].
 */
class LoginActivity : ComponentActivity() {

    val viewModel: LoginViewModel by ViewModelLazy(
        LoginViewModel::class,
        LoginActivityViewModelStoreProducer(this),
        LoginActivityViewModelFactoryProducer(this),
        LoginActivityViewModelExtrasProducer(null, this)
    )

    var binding: ActivityLoginResultBinding? = null

    /**
     * Registered as a property initialiser, so the launcher exists before the activity reaches
     * STARTED, as the result API requires.
     */
    private val login = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginResultBinding.inflate(layoutInflater).also { setContentView(it.root) }
        viewModel.getToken().observe(this, LoginTokenObserver(TokenTextSetter(this)))
        // Only on a first creation. After a configuration change the sign-in screen is already
        // running, and its result still arrives through the callback registered above.
        if (savedInstanceState == null) {
            // Intent(intent) copies the incoming intent, so its extras and data travel along;
            // setClass changes only the copy.
            login.launch(Intent(intent).setClass(this, com.raltalin.ondemand.login.LoginActivity::class.java))
        }
    }
}
