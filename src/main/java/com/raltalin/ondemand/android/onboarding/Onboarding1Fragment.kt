package com.raltalin.ondemand.android.onboarding

import androidx.fragment.app.Fragment

import com.raltalin.ondemand.android.R

/**
 * First onboarding page.
 */
class Onboarding1Fragment : Fragment(R.layout.fragment_onboarding1)
