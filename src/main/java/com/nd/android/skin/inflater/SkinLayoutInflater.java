/*
 * Base inflation factory that, for an inflated view, finds the attributes meant to change with the
 * skin and turns them into AttrBinding objects. Each binding pairs the view, its registered
 * SkinAttr handler, and the resource type and entry name to look up later. Only attributes named
 * in the view's skin-namespace filter are considered. These are either direct attributes whose
 * value is a resource or theme reference, or attributes taken from the view's style when the
 * filter lists them with a style. prefix. Theme references are resolved one step against the
 * current theme.
 */
package com.nd.android.skin.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.LayoutInflaterFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.skin.R;
import com.nd.android.skin.attr.AttrBinding;
import com.nd.android.skin.attr.AttrHandlerRegistry;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SkinLayoutInflater implements LayoutInflaterFactory {

    public SkinLayoutInflater() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty hook a subclass can override to receive a found binding.
     */
    public void onAttrFound(AttrBinding attr) {
    }

    public void onReset() {
    }

    /**
     * Overridable entry point; returns null rather than an empty list when the view has no
     * non-empty filter, so callers must check for null.
     */
    protected List<AttrBinding> getSkinAttrs(Context context, View view, AttributeSet attrs) {
        return parseSkinAttrs(context, view, attrs);
    }

    private static List<AttrBinding> parseSkinAttrs(Context context, View view, AttributeSet attrs) {
        // Stays null unless a non-empty filter is present.
        List<AttrBinding> collectedAttrs = null;

        final String SKIN_ATTR_PREFIX = "http://schemas.android.com/android/skin";

        // 如果需要找皮肤属性，则 filter 不能为空
        String allowedAttrs = attrs.getAttributeValue(SKIN_ATTR_PREFIX, "filter");
        if (!TextUtils.isEmpty(allowedAttrs)) {
            // Spaces are stripped before splitting, so filter="textColor, style.background" gives
            // [textColor, style.background].
            List<String> allowedAttrList = Arrays.asList(allowedAttrs.replaceAll(" ", "").split(","));

            collectedAttrs = new ArrayList<AttrBinding>();
            List<AttrBinding> fromStyleAttr = null;

            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);

                // The style attribute is expanded separately, with the filter reduced to its
                // style.-prefixed entries, e.g. style.background becomes background.
                if (name.equals("style")) {
                    fromStyleAttr = collectStyleAttrs(context, view, value, filterStyleNames(allowedAttrList));
                } else if (allowedAttrList.contains(name) && AttrHandlerRegistry.getInstance().getHandler(name) != null) {
                    // Only compiled references starting with @ or ? are kept; literal values have
                    // no resource name to look up in a skin.
                    if (value.startsWith("@") || value.startsWith("?")) {
                        AttrBinding attr = createAttrFromRef(context, view, name, value);
                        if (attr != null) {
                            collectedAttrs.add(attr);
                        }
                    }
                }
            }
            // Style-derived bindings are appended after the direct ones.
            if (fromStyleAttr != null) {
                collectedAttrs.addAll(fromStyleAttr);
            }
        }
        return collectedAttrs;
    }

    /**
     * Resolves the style named by a style attribute value. For each entry of the
     * SkinRetrieveStytle set that the style holds as a resource reference and whose name is in
     * allowedAttrList, it makes a binding.
     */
    private static List<AttrBinding> collectStyleAttrs(Context context,
                                                       View view, String styleNameOrId, List<String> allowedAttrList) {
        List<AttrBinding> styleAttrs = new ArrayList<AttrBinding>();

        String styleName = null;
        // A ? value is a theme attribute: its numeric id is parsed, or failing that the text after
        // ? is looked up as an attr name in the app package, and the theme then supplies the
        // style; e.g. ?123 resolving to @style/Foo gives Foo.
        if (styleNameOrId.startsWith("?")) {
            int attrId = 0;
            try {
                attrId = Integer.parseInt(styleNameOrId.substring(1));
            } catch (NumberFormatException e) {
                attrId = context.getResources().getIdentifier(styleNameOrId.substring(1),
                        "attr", context.getPackageName());
            }
            // An id of 0 means the attribute was not found, leaving styleName null so no bindings
            // are made.
            if (attrId != 0) {
                String type = context.getResources().getResourceEntryName(attrId);
                String[] typeAndName = resolveAttrType(context, type);
                if (typeAndName != null && typeAndName.length == 2) {
                    styleName = typeAndName[1];
                }
            }
        } else {
            // Otherwise the value is "@" followed by a decimal style id, or else it is taken as
            // "@style/Name", and its first seven characters are dropped.
            try {
                styleName = context.getResources().getResourceEntryName(
                        Integer.parseInt(styleNameOrId.substring(1)));
            } catch (NumberFormatException e) {
                styleName = styleNameOrId.substring("@style/".length(), styleNameOrId.length());
            }
        }
        // The style is looked up by entry name in the app's own package.
        if (!TextUtils.isEmpty(styleName)) {
            int styleId = context.getResources().getIdentifier(styleName, "style",
                    context.getPackageName());
            // Only attributes in the SkinRetrieveStytle set are read; getResourceId gives -1 for
            // entries the style leaves unset or holds as literals, and those are skipped.
            TypedArray ta = context.obtainStyledAttributes(styleId, R.styleable.SkinRetrieveStytle);
            for (int i = 0; i < R.styleable.SkinRetrieveStytle.length; i++) {
                int attrValueId = ta.getResourceId(i, -1);
                if (attrValueId != -1) {
                    // The filter is matched against the attribute's entry name, without any
                    // package.
                    String name = context.getResources().getResourceEntryName(
                            R.styleable.SkinRetrieveStytle[i]);
                    if (allowedAttrList.contains(name)) {
                        String attrValueName = context.getResources()
                                .getResourceEntryName(attrValueId);
                        AttrBinding attr = createAttr(context, view, name, context.getResources()
                                .getResourceTypeName(attrValueId), attrValueName);
                        if (attr != null) {
                            styleAttrs.add(attr);
                        }
                    }
                }
            }
            // Returns the TypedArray to the framework's pool; it must not be read afterwards.
            ta.recycle();
        }

        return styleAttrs;
    }

    /**
     * Builds a binding only if a SkinAttr handler is registered for attrName. An attr-typed value
     * is first resolved one step through the theme, and null comes back when the theme gives no
     * reference for it.
     */
    private static AttrBinding createAttr(Context context, View view, String attrName,
                                          String attrValueTypeName, String attrValueName) {
        AttrBinding attr = null;
        SkinAttr skinAttr = AttrHandlerRegistry.getInstance().getHandler(attrName);
        if (skinAttr != null) {
            if (attrValueTypeName.equals("attr")) {
                String typeAndName[] = resolveAttrType(context, attrValueName);
                if (typeAndName != null && typeAndName.length == 2)
                    attr = new AttrBinding(view, skinAttr, typeAndName[0], typeAndName[1]);
            } else {
                attr = new AttrBinding(view, skinAttr, attrValueTypeName, attrValueName);
            }
        }
        return attr;
    }

    private static AttrBinding createAttrFromRef(Context context, View view, String attrName, String attrValueRef) {
        int attrValueId = Integer.parseInt(attrValueRef.substring(1));
        AttrBinding attr = null;
        if (attrValueId != 0) {
            attr = createAttr(context, view, attrName, context.getResources().getResourceTypeName(attrValueId),
                    context.getResources().getResourceEntryName(attrValueId));

        }
        return attr;
    }

    private static String[] resolveAttrType(Context context, String attrName) {
        // Only attributes declared under the app's package name are found; otherwise getIdentifier
        // returns 0 and the theme lookup fails.
        int attrId = context.getResources().getIdentifier(attrName,
                "attr", context.getPackageName());

        TypedValue typedValue = new TypedValue();
        String[] typeAndName = null;
        // resolveRefs is false, so data holds the first reference id rather than a final value.
        // The result is null when the theme does not define the attribute or its value is a literal.
        if (context.getTheme().resolveAttribute(attrId, typedValue, false)
                && (typedValue.type == TypedValue.TYPE_REFERENCE
                || typedValue.type == TypedValue.TYPE_ATTRIBUTE)) {
            // For a reference, data is the referenced resource's id, and its type and entry names
            // form the result, e.g. [color, primary_text].
            int refId = typedValue.data;
            String name = context.getResources().getResourceEntryName(refId);
            typeAndName = new String[]{context.getResources().getResourceTypeName(refId), name};
        }
        return typeAndName;
    }

    /**
     * Keeps only entries starting with style. and drops everything up to the first dot, so
     * style.textColor gives textColor and a plain textColor is left out.
     */
    private static List<String> filterStyleNames(List<String> list) {
        List<String> styleNames = new ArrayList<String>();
        for (String attr : list) {
            if (attr.startsWith("style.")) {
                styleNames.add(attr.substring(attr.indexOf(".") + 1));
            }
        }
        return styleNames;
    }

}
