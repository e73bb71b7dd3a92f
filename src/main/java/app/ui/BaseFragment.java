/*
 * Empty common base for fragments; it adds nothing to Fragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
