/*
 * Shows a grid of warning-sign entries, lets the user narrow the grid by color, and opens a detail
 * screen for a tapped entry. onCreateView builds a fixed list of 63 WarningSign entries, grouped
 * red, yellow, green and white, and hands it to a WarningSignsAdapter shown through a three-column
 * GridLayoutManager. It then makes this fragment the click listener of five color buttons. onClick
 * maps the tapped button's id to a WarningSign.Color and passes it to the adapter's filterColor,
 * and onWarningSignClick takes the entry the adapter reports and opens WarningSignDetailFragment
 * for it. The adapter field is the state that view creation and both callbacks share.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.WarningSignsAdapter;
import tr.com.cyriro.benimaudim.model.WarningSign;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

/**
 * Implements two listeners for two sources: View.OnClickListener serves the five color buttons
 * wired in onCreateView, and WarningSignsAdapter.OnWarningSignClickListener serves taps on grid
 * items, which the adapter reports back because it is constructed with this fragment.
 */
public class WarningSignsFragment extends BaseFragment implements View.OnClickListener, WarningSignsAdapter.OnWarningSignClickListener
{
    /**
     * Sets the number of grid columns. With all 63 entries shown, the grid fills 21 full rows,
     * because 63 / 3 = 21.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * Assigned in onCreateView and read in onClick. Each call to onCreateView replaces it with a
     * new adapter built on a new list.
     */
    private WarningSignsAdapter adapter;

    /**
     * Takes no arguments and sets no bundle, unlike WarningSignDetailFragment.newInstance, because
     * this screen builds all its data itself in onCreateView.
     */
    public static WarningSignsFragment newInstance()
    {
        return new WarningSignsFragment();
    }

    @Override
    protected CharSequence getToolbarTitle()
    {
        // Returns null instead of a string resource, whereas the detail screen returns its own
        // title here.
        return null;
    }

    /**
     * Builds the whole screen in four steps: inflate the layout, create the fixed list of entries,
     * attach the adapter and grid manager to the RecyclerView, and register this fragment on the
     * color buttons. Because the list and adapter are recreated on every call, no filter chosen on
     * an earlier adapter is applied to the new one.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_warning_signs, container, false);
        // The cast needs the inflated layout to contain a RecyclerView under this id. A view of
        // another type here would throw ClassCastException.
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.warning_signs_recycler);

        // A new list is filled on every view creation. The order of the add calls below is the
        // order in which the entries reach the adapter: red first, then yellow, green and white.
        ArrayList<WarningSign> warningSigns = new ArrayList<>();

        // Red Warnings
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_adblue1, R.string.warning_red_adblue1_title, R.string.warning_red_adblue1_description));
        // Each entry takes four constructor arguments in this order: color, drawable resource for
        // the icon, string resource for the title, and string resource for the description. The
        // detail screen later passes the icon to setImageResource and the title and description to
        // setText. The red group holds 15 entries.
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_adblue2, R.string.warning_red_adblue2_title, R.string.warning_red_adblue2_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_alternatoraku, R.string.warning_red_alternatoraku_title, R.string.warning_red_alternatoraku_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_direksiyonkilidi, R.string.warning_red_direksiyonkilidi_title, R.string.warning_red_direksiyonkilidi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_elektromekanikdireksiyon, R.string.warning_red_elektromekanikdireksiyon_title, R.string.warning_red_elektromekanikdireksiyon_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_elektromekanikelfreni, R.string.warning_red_elektromekanikelfreni_title, R.string.warning_red_elektromekanikelfreni_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_emniyetkemeri, R.string.warning_red_emniyetkemeri_title, R.string.warning_red_emniyetkemeri_description));
        // The icon, title and description resources of one entry are not checked against each
        // other. A mismatched id shows silently on the detail screen instead of failing.
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_frensistemi, R.string.warning_red_frensistemi_title, R.string.warning_red_frensistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_merkezikontrollambasi, R.string.warning_red_merkezikontrollambasi_title, R.string.warning_red_merkezikontrollambasi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_motorcalistirmasistemi, R.string.warning_red_motorcalistirmasistemi_title, R.string.warning_red_motorcalistirmasistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_motoryagbasinci, R.string.warning_red_motoryagbasinci_title, R.string.warning_red_motoryagbasinci_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_motoryagseviyesimin, R.string.warning_red_motoryagseviyesi_title, R.string.warning_red_motoryagseviyesi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_sanziman, R.string.warning_red_sanziman_title, R.string.warning_red_sanziman_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_sogutmasuyu, R.string.warning_red_sogutmasuyu_title, R.string.warning_red_sogutmasuyu_description));
        warningSigns.add(new WarningSign(WarningSign.Color.RED, R.drawable.ic_warning_red_surussirasindamotorundurmasi, R.string.warning_red_surussirasindamotorundurmasi_title, R.string.warning_red_surussirasindamotorundurmasi_description));

        // Yellow Warnings
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_adblue1, R.string.warning_yellow_adblue1_title, R.string.warning_yellow_adblue1_description));
        // The yellow group is the largest, with 33 entries. At three per row it fills exactly 11
        // rows.
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_adblue2, R.string.warning_yellow_adblue2_title, R.string.warning_yellow_adblue2_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_alternatoraku, R.string.warning_yellow_alternatoraku_title, R.string.warning_yellow_alternatoraku_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_arkasirtlik, R.string.warning_yellow_arkasirtlik_title, R.string.warning_yellow_arkasirtlik_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_camsuyusilecekleri, R.string.warning_yellow_camsuyusilecekleri_title, R.string.warning_yellow_camsuyusilecekleri_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_deposistemi, R.string.warning_yellow_deposistemi_title, R.string.warning_yellow_deposistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_direksiyonkilidi, R.string.warning_yellow_direksiyonkilidi_title, R.string.warning_yellow_direksiyonkilidi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_dizelpartikulfilitresi, R.string.warning_yellow_dizelpartikulfiltresi_title, R.string.warning_yellow_dizelpartikulfiltresi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_egzozkontrolsistemi, R.string.warning_yellow_egzozkontrolsistemi_title, R.string.warning_yellow_egzozkontrolsistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_elektromekanikdirek, R.string.warning_yellow_elektromekanikdirek_title, R.string.warning_yellow_elektromekanikdirek_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_elektromekanikelfreninot, R.string.warning_yellow_elektromekanikelfreninot_title, R.string.warning_yellow_elektromekanikelfreninot_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_esc1, R.string.warning_yellow_esc1_title, R.string.warning_yellow_esc1_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_esc2, R.string.warning_yellow_esc2_title, R.string.warning_yellow_esc2_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_faryukseklikayari, R.string.warning_yellow_faryukseklikayari_title, R.string.warning_yellow_faryukseklikayari_description));
        // Every entry in a group uses the same Color constant, and the filter buttons select by
        // that constant, not by the resource names.
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_frenbalatasi, R.string.warning_yellow_frenbalatasi_title, R.string.warning_yellow_frenbalatasi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_guvenliksistemleri, R.string.warning_yellow_guvenliksistemleri_title, R.string.warning_yellow_guvenliksistemleri_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_havalisuspansiyon1, R.string.warning_yellow_havalisuspansiyon1_title, R.string.warning_yellow_havalisuspansiyon1_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_havalisuspansiyon2, R.string.warning_yellow_havalisuspansiyon2_title, R.string.warning_yellow_havalisuspansiyon2_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_isikyagmursensoru, R.string.warning_yellow_isikyagmursensoru_title, R.string.warning_yellow_isikyagmursensoru_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_lambaarizakontrolu, R.string.warning_yellow_lambaarizakontrolu_title, R.string.warning_yellow_lambaarizakontrolu_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_lastikbasinciepc, R.string.warning_yellow_lastikbasinciepc_title, R.string.warning_yellow_lastikbasinciepc_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_lastikbasinciflat, R.string.warning_yellow_lastikbasinciflat_title, R.string.warning_yellow_lastikbasinciflat_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_lastikbasincitpms, R.string.warning_yellow_lastikbasincitpms_title, R.string.warning_yellow_lastikbasincitpms_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_merkezikontrollambasi, R.string.warning_yellow_merkezikontrollambasi_title, R.string.warning_yellow_merkezikontrollambasi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_motorcalistirmasistemi, R.string.warning_yellow_motorcalistirmasistemi_title, R.string.warning_yellow_motorcalistirmasistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_motorkumandasi, R.string.warning_yellow_motorkumandasi_title, R.string.warning_yellow_motorkumandasi_description));
        // Two entries can share a stem and differ only in suffix, as with the max and min pair
        // here. Each has its own drawable and strings and counts as a separate cell.
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_motoryagiseviyesimax, R.string.warning_yellow_motoryagiseviyesimax_title, R.string.warning_yellow_motoryagiseviyesimax_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_motoryagiseviyesimin, R.string.warning_yellow_motoryagiseviyesimin_title, R.string.warning_yellow_motoryagiseviyesimin_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_parkyardimi, R.string.warning_yellow_parkyardimi_title, R.string.warning_yellow_parkyardimi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_sportifdiferansiyel, R.string.warning_yellow_sportifdiferansiyel_title, R.string.warning_yellow_sportifdiferansiyel_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_surucukapisi, R.string.warning_yellow_surucukapisi_title, R.string.warning_yellow_surucukapisi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_uzaktankumanda, R.string.warning_yellow_uzaktankumanda_title, R.string.warning_yellow_uzaktankumanda_description));
        warningSigns.add(new WarningSign(WarningSign.Color.YELLOW, R.drawable.ic_warning_yellow_yikamasuyuseviyesi, R.string.warning_yellow_yikamasuyuseviyesi_title, R.string.warning_yellow_yikamasuyuseviyesi_description));

        // Green Warnings
        warningSigns.add(new WarningSign(WarningSign.Color.GREEN, R.drawable.ic_warning_green_arkaemniyetkemeri, R.string.warning_green_arkaemniyetkemeri_title, R.string.warning_green_arkaemniyetkemeri_description));
        // The green group has 5 entries. Shown alone in three columns, that makes one full row and
        // a second row with two cells.
        warningSigns.add(new WarningSign(WarningSign.Color.GREEN, R.drawable.ic_warning_green_elektromekanikpark, R.string.warning_green_elektromekanikpark_title, R.string.warning_green_elektromekanikpark_description));
        warningSigns.add(new WarningSign(WarningSign.Color.GREEN, R.drawable.ic_warning_green_rampainisasistani, R.string.warning_green_rampainisasistani_title, R.string.warning_green_rampainisasistani_description));
        warningSigns.add(new WarningSign(WarningSign.Color.GREEN, R.drawable.ic_warning_green_sinyalsistemi, R.string.warning_green_sinyalsistemi_title, R.string.warning_green_sinyalsistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.GREEN, R.drawable.ic_warning_green_startstopsistemi, R.string.warning_green_startstopsistemi_title, R.string.warning_green_startstopsistemi_description));

        // White Warnings
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_aktifserittakipsistemi, R.string.warning_white_aktifserittakipsistemi_title, R.string.warning_white_aktifserittakipsistemi_description));
        // The white group has 10 entries, which makes three full rows and one row with a single
        // cell. Some stems, such as arkaemniyetkemeri and rampainisasistani, also appear in the
        // green group. They are still separate entries with their own drawables and strings,
        // distinguished by their Color.
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_arkaemniyetkemeri, R.string.warning_white_arkaemniyetkemeri_title, R.string.warning_white_arkaemniyetkemeri_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_cocukkilidi, R.string.warning_white_cocukkilidi_title, R.string.warning_white_cocukkilidi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_elektromekanikelfreni, R.string.warning_white_elektromekanikelfreni_title, R.string.warning_white_elektromekanikelfreni_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_hizsinirlayici, R.string.warning_white_hizsinirlayici_title, R.string.warning_white_hizsinirlayici_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_hizuyarisistemi, R.string.warning_white_hizuyarisistemi_title, R.string.warning_white_hizuyarisistemi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_kalkisasistani, R.string.warning_white_kalkisasistani_title, R.string.warning_white_kalkisasistani_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_molatavsiyesi, R.string.warning_white_molatavsiyesi_title, R.string.warning_white_molatavsiyesi_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_parkasistani, R.string.warning_white_parkasistani_title, R.string.warning_white_parkasistani_description));
        warningSigns.add(new WarningSign(WarningSign.Color.WHITE, R.drawable.ic_warning_white_rampainisasistani, R.string.warning_white_rampainisasistani_title, R.string.warning_white_rampainisasistani_description));

        // The adapter receives the complete list and this fragment as its item listener. It is
        // stored in the field before any button listener is attached below, so onClick never sees
        // a null adapter after this view exists.
        adapter = new WarningSignsAdapter(warningSigns, this);
        // The grid is vertical, not reversed, with SPAN_COUNT columns. context is not declared in
        // this class, so it comes from BaseFragment.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Marks the RecyclerView's own size as independent of adapter content changes. This lets
        // the RecyclerView skip re-measuring itself when filterColor changes the items.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // All five color buttons share this one listener, and onClick separates them by view id. A
        // button left out here would do nothing when tapped.
        view.findViewById(R.id.warning_signs_all).setOnClickListener(this);
        view.findViewById(R.id.warning_signs_red).setOnClickListener(this);
        view.findViewById(R.id.warning_signs_yellow).setOnClickListener(this);
        view.findViewById(R.id.warning_signs_green).setOnClickListener(this);
        view.findViewById(R.id.warning_signs_white).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view goes to ActivateClickedViewRunnable first, before the filter is applied
        // below.
        new ActivateClickedViewRunnable(view);

        // Only the five ids registered in onCreateView are handled. Any other id matches no case
        // and changes nothing.
        switch(view.getId())
        {
            case R.id.warning_signs_all:
                // No entry in the list is built with ALL. This value appears only here, as the
                // choice the "all" button passes to the adapter.
                adapter.filterColor(WarningSign.Color.ALL);
                break;

            case R.id.warning_signs_red:
                // Each colored button passes the same Color constant that its group of entries was
                // built with in onCreateView.
                adapter.filterColor(WarningSign.Color.RED);
                break;

            case R.id.warning_signs_yellow:
                adapter.filterColor(WarningSign.Color.YELLOW);
                break;

            case R.id.warning_signs_green:
                adapter.filterColor(WarningSign.Color.GREEN);
                break;

            case R.id.warning_signs_white:
                adapter.filterColor(WarningSign.Color.WHITE);
                break;
        }
    }

    /**
     * The adapter calls this with the tapped entry. The entry travels to the detail screen as a
     * Parcelable in its argument bundle, so WarningSignDetailFragment reads it in onCreate instead
     * of receiving the object directly.
     */
    @Override
    public void onWarningSignClick(WarningSign warningSign)
    {
        // navigationListener is not declared in this class. The detail fragment is handed to it
        // through openFragment, and this fragment does no transaction of its own.
        navigationListener.openFragment(WarningSignDetailFragment.newInstance(warningSign));
    }
}
