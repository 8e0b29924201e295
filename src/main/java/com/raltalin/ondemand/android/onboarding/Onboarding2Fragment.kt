package com.raltalin.ondemand.android.onboarding

import androidx.fragment.app.Fragment

import com.raltalin.ondemand.android.R

/**
 * Second onboarding page.
 */
class Onboarding2Fragment : Fragment(R.layout.fragment_onboarding2)
