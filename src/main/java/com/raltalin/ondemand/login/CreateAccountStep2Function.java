/*
 * Maps each string emitted by a form field to the result of one of five static validators on
 * CreateAccountStep2Fragment, with the captured fragment as the first argument.
 */
package com.raltalin.ondemand.login;

import io.reactivex.functions.Function;

public final class CreateAccountStep2Function implements Function {
    public final int caseIndex;
    public final CreateAccountStep2Fragment fragment;

    public CreateAccountStep2Function(CreateAccountStep2Fragment createAccountStep2Fragment, int i) {
        this.caseIndex = i;
        this.fragment = createAccountStep2Fragment;
    }

    @Override
    public final Object apply(Object obj) {
        // Indices 0 to 3 select first name, last name, birth year and gender. Index 4, and any
        // other value, selects validatePostcode, so an out-of-range index quietly runs the
        // postcode check.
        switch (this.caseIndex) {
            case 0:
                return CreateAccountStep2Fragment.validateFirstName(this.fragment, (String) obj);
            case 1:
                return CreateAccountStep2Fragment.validateLastName(this.fragment, (String) obj);
            case 2:
                return CreateAccountStep2Fragment.validateBirthYear(this.fragment, (String) obj);
            case 3:
                return CreateAccountStep2Fragment.validateGender(this.fragment, (String) obj);
            default:
                return CreateAccountStep2Fragment.validatePostcode(this.fragment, (String) obj);
        }
    }
}
