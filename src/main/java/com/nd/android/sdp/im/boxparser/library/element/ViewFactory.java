/*
 * Maps parsed jsoup elements to the box parser's views. createView picks a layout view from the
 * tag and class attribute, with hr first, then row, then col-, and throws ParseException for
 * anything else. createViewFromElements builds a leaf view when there is exactly one element,
 * choosing by whole class names. It falls back to InfoElement for any other class or element
 * count.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ViewFactory {
    public static View createView(Context context, Element e,Config config) throws ParseException {
        View element=null;
        String cls = e.attr("class");
        // jsoup's attr returns an empty string for a missing attribute, so an element without
        // class ends at the unknown-class exception below.
        if(cls==null){
            throw new ParseException("Element without class");
        }
        // The tag is tested first, so an hr needs no row or col- class.
        if(e.tagName().equals("hr")){
            element = new HrElement(context,e,config);
        }else if(cls.contains("row")){
            element= new RowElement(context,e);
        }else if(cls.contains("col-")){
            element= new ColElement(context,e);
        }else {
            throw new ParseException("Element with unknow class");
        }
        return element;
    }

    public static View createViewFromElements(Context context,Elements elements ,int columns, Config config) {
        View view=null;
        // An empty list or more than one element always yields InfoElement.
        if(elements.size()==1){
            Element e = elements.get(0);
            if(e.hasClass("img-square")){
                view= new SquareImageElement(context,e,columns);
            }else if(e.hasClass("btn-default")){
                ButtonElement element = new ButtonElement(context,e,config);
                // Runs after the button is built so the button still sees its background colour;
                // renaming the property hides background-color from later getStyles reads of this
                // element.
                e.attr("style", e.attr("style").replaceAll("background-color", "background-invalid"));
                view=element;
            }else if(e.hasClass("arrow-default")){
                view= new ArrowElement(context,e);
            }else if(e.hasClass("img-circle")){
                view=new CircleImageElement(context,e,columns);
            }else{
                view=new InfoElement(context);
            }
        }else{
            view=new InfoElement(context);
        }
        return view;
    }
}
