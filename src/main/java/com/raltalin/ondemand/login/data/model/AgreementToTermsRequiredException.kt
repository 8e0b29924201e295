package com.raltalin.ondemand.login.data.model

/**
 * A social sign-in that may go on only after the user agrees to the terms.
 */
class AgreementToTermsRequiredException : Exception("Agreement to terms required")
