/*
 * Lists the followed official accounts and narrows them by a search keyword. PspAccountListScreen
 * delivers pages of accounts to showSubscribedAccounts, which adds them to accounts; filter
 * rebuilds shown from accounts and the current keyword, and the adapter renders only shown. A row
 * tap builds the account's chat intent with ChatFragment_Psp. The keyword comes from the search
 * view in the toolbar and is applied again after every load.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.presenter.PspAccountListScreen;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 我关注的公众号: the followed official accounts; a tap opens the account's chat, the search
 * item filters the list by name.
 */
public class PspListActivity extends AppCompatActivity implements PspAccountListScreen.View {

    /**
     * Number of accounts requested per page.
     */
    private static final int PAGE_SIZE = 50;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PspListActivity.class));
    }

    MenuItem searchMenuItem;
    private PspAccountListScreen screen;
    /**
     * Every loaded account, in load order.
     */
    private final List<OfficialAccountDetail> accounts = new ArrayList<>();
    /**
     * The subset of accounts matching keyword; the only data the adapter reads.
     */
    private final List<OfficialAccountDetail> shown = new ArrayList<>();
    private final AccountAdapter adapter = new AccountAdapter();
    /**
     * Normalized search text; empty means no filter.
     */
    private String keyword = "";

    public PspListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_psp_list_title);
        setSupportActionBar(toolbar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_psp_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        screen = new PspAccountListScreen(this, this);
        // Results arrive in showSubscribedAccounts.
        screen.load(0, PAGE_SIZE, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchMenuItem = menu.add(R.string.im_psp_search);
        // Always shown in the toolbar, and collapsed into an icon until tapped, which expands the
        // SearchView set below.
        searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's own handling; the list is
                // already filtered on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Normalized before it is stored, so filter always compares against the normalized
                // form.
                keyword = SearchTextUtils.normalize(newText);
                filter();
                return true;
            }
        });
        searchMenuItem.setActionView(searchView);
        // Expanding and collapsing the search item are reported to PspListSearchMenuListener.
        searchMenuItem.setOnActionExpandListener(new PspListSearchMenuListener(this));
        return true;
    }

    private void filter() {
        // Rebuilt from scratch each time, so entries never repeat and accounts no longer matching
        // drop out.
        shown.clear();
        for (OfficialAccountDetail account : accounts) {
            // With an empty keyword every account is kept; otherwise SearchTextUtils.matches
            // decides by the account name.
            if (keyword.isEmpty() || SearchTextUtils.matches(account.getPsp_name(), keyword)) {
                shown.add(account);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubscribedAccounts(List<OfficialAccountDetail> list, boolean refresh) {
        // A refresh replaces the list, otherwise the page is appended; a null page with refresh
        // just empties it.
        if (refresh) {
            accounts.clear();
        }
        if (list != null) {
            accounts.addAll(list);
        }
        // The current keyword also applies to newly loaded accounts.
        filter();
    }

    @Override
    public void showPspInitUnfinished() {
        ToastUtils.display(this, R.string.im_psp_init_unfinished);
    }

    @Override
    protected void onDestroy() {
        screen.release();
        super.onDestroy();
    }

    private class AccountAdapter extends RecyclerView.Adapter<AccountHolder> {
        private AccountAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_psp_item_account, parent, false));
        }

        @Override
        public void onBindViewHolder(AccountHolder holder, int position) {
            // Position indexes shown, not accounts.
            final OfficialAccountDetail account = shown.get(position);
            holder.nameView.setText(account.getPsp_name());
            AvatarManger.instance.displayAvatar(MessageEntity.PSP_AGENT, String.valueOf(account.getUri()),
                    holder.avatarView, true);
            // Set on each bind and capturing this row's account, so a recycled row opens the chat
            // of the account it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityUtil.getChatIntent(v.getContext(), String.valueOf(account.getUri()),
                            account.getConv_id(), account.getPsp_name(), ChatFragment_Psp.class);
                    // No chat opens when no intent could be built.
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private static class AccountHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;

        AccountHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_psp_item_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_psp_item_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
