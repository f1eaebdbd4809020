/*
 * Base class for the dialogs in this package; it adds nothing to DialogFragment itself.
 */
package org.norrano.tech.newbildqibla.fragments;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
