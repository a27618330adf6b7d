/*
 * Shows a single warning sign on its own screen: newInstance stores the sign in the argument
 * bundle, onCreate reads it back into a field, and onCreateView fills the icon, title and
 * description views from that field, so onCreate must have run before the view is built.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.WarningSign;

public class WarningSignDetailFragment extends BaseFragment
{
    /**
     * newInstance and onCreate share this key, so both must use the same string or the read in
     * onCreate gets null.
     */
    private static final String BUNDLE_KEY_WARNING_SIGN = "warningSign";

    private WarningSign warningSign;

    public static WarningSignDetailFragment newInstance(WarningSign warningSign)
    {
        WarningSignDetailFragment fragment = new WarningSignDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(BUNDLE_KEY_WARNING_SIGN, warningSign);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // This works only for fragments made through newInstance; with no arguments set,
        // getArguments() returns null and this call throws.
        this.warningSign = arguments.getParcelable(BUNDLE_KEY_WARNING_SIGN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Passing false keeps the view detached, so the fragment framework can add it to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_warning_sign_detail, container, false);

        ((ImageView)view.findViewById(R.id.warning_sign_detail_icon)).setImageResource(warningSign.getIcon());
        ((TextView)view.findViewById(R.id.warning_sign_detail_title)).setText(warningSign.getTitle());
        ((TextView)view.findViewById(R.id.warning_sign_detail_description)).setText(warningSign.getDescription());

        return view;
    }

    @Override
    protected CharSequence getToolbarTitle()
    {
        return getString(R.string.warning_sign_detail);
    }
}
