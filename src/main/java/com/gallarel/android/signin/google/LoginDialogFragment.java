/*
 * Builds an AlertDialog from the BrandConfig in BrandConfigHolder and reports the choice through
 * the parent FragmentManager's fragment result API. The message joins the escaped slogan with HTML
 * legal text, and onStart makes its links clickable and tints the positive button once the dialog
 * exists. Callers must pass a "request_key" argument and listen for that key on the same
 * FragmentManager.
 */
package com.gallarel.android.signin.google;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import app.brand.BrandConfig;
import app.state.BrandConfigHolder;

import ml.game.tilego.R;

/**
 * Asks the user to sign in with Google, showing the brand's logo, slogan, terms and privacy
 * policy. The answer is set as the fragment result of the "request_key" argument, with
 * "is_positive".
 */
public final class LoginDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BrandConfig brand = BrandConfigHolder.getInstance().brandConfig;
        // login_legal is formatted with the terms URL as its first argument and the privacy URL as
        // its second, then parsed as HTML below.
        String legal = getString(R.string.login_legal, brand.getTermsUrl(), brand.getPrivacyUrl());
        // The slogan is HTML-escaped so characters such as < or & show literally, while the legal
        // string keeps its markup; a blank line separates them.
        return new AlertDialog.Builder(requireContext())
                .setIcon(brand.getLoginLogo())
                .setTitle(brand.getTitle())
                .setMessage(HtmlCompat.fromHtml(Html.escapeHtml(brand.getSlogan()) + "<br><br>" + legal,
                        HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(R.string.login_with_google, (dialog, which) -> answer(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(false))
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog is null when the fragment shows no dialog; nothing is styled then.
        if (dialog == null) {
            return;
        }
        // The message view and buttons exist only once the dialog is shown, so this is done in
        // onStart; without LinkMovementMethod the links render but do not react to taps.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(),
                BrandConfigHolder.getInstance().brandConfig.getConfirmButtonBackgroundTint()));
    }

    private void answer(boolean positive) {
        Bundle result = new Bundle();
        result.putBoolean("is_positive", positive);
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        getParentFragmentManager().setFragmentResult(requireArguments().getString("request_key"), result);
    }
}
