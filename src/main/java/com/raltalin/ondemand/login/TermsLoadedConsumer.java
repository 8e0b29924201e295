/*
 * Takes the loaded terms response body, renders its HTML into the terms label and makes that label
 * scrollable.
 */
package com.raltalin.ondemand.login;

import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

class TermsLoadedConsumer implements Consumer<ResponseBody> {

    private final AgreeToTermsActivity activity;
    private final TextView lblTerms;

    TermsLoadedConsumer(AgreeToTermsActivity activity, TextView lblTerms) {
        this.activity = activity;
        this.lblTerms = lblTerms;
    }

    @Override
    public void accept(ResponseBody result) throws Exception {
        // string() reads the whole body into memory and can be called only once per body; read
        // failures propagate as the declared Exception.
        Spanned spanned = Html.fromHtml(result.string());
        lblTerms.setText(spanned);
        lblTerms.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
