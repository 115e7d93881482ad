package com.nd.android.skin.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.attr.AttrBinding;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout factory for plain views: it creates each view, binds its skinnable attributes (those named
 * in the skin "filter" attribute) to the skin and applies them; a skin change applies them again.
 */
public class ViewSkinFactory extends SkinLayoutInflater {

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    protected final Context mContext;
    protected final SkinResources mResources;
    private final List<AttrBinding> mBindings = new ArrayList<>();

    public ViewSkinFactory(Context context, SkinResources resources) {
        mContext = context;
        mResources = resources;
        SkinManager.getInstance().addFactory(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(parent, name, context, attrs);
        if (view != null) {
            List<AttrBinding> bindings = getSkinAttrs(context, view, attrs);
            if (bindings != null) {
                for (AttrBinding binding : bindings) {
                    onAttrFound(binding);
                    binding.apply(mResources);
                }
            }
        }
        return view;
    }

    /** Creates the view; null lets the inflater create it itself. */
    protected View createView(View parent, String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException ignored) {
                    // not in this package: the next prefix is tried
                }
            }
        } catch (ClassNotFoundException | InflateException e) {
            // not a view class it can make: null lets the inflater create it itself
            return null;
        }
        return null;
    }

    @Override
    public void onAttrFound(AttrBinding attr) {
        mBindings.add(attr);
    }

    @Override
    public void onReset() {
        mBindings.clear();
        SkinManager.getInstance().removeFactory(this);
    }

    /** Applies every binding again with the current skin. */
    public void applyAll() {
        for (AttrBinding binding : new ArrayList<>(mBindings)) {
            binding.apply(mResources);
        }
    }

    boolean owns(View view) {
        Context c = view.getContext();
        while (c instanceof android.content.ContextWrapper && c != mContext) {
            Context base = ((android.content.ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return c == mContext;
    }
}
