/*
 * Inflates the layout named by LayoutIds and finds its title through the id in SmartRefreshIds.
 * The title's text must equal the StringResources string, which proves the hard-coded resource ids
 * match the built resources. A plain Application is configured, so the app's own start-up does not
 * run.
 */
package com.live.weather.local.weatherforecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.LayoutIds;
import unnamed.SmartRefreshIds;
import unnamed.StringResources;

/** The ids of the first commit's R tables reach the resources that aapt built. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void pinnedLayoutInflatesWithPinnedIds() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout parent = new RelativeLayout(context);
        // attachToRoot is true, so the inflated views become children of parent and
        // parent.findViewById reaches them.
        LayoutInflater.from(context).inflate(LayoutIds.srl_classics_header, parent, true);
        TextView title = parent.findViewById(SmartRefreshIds.srl_classics_title);
        assertNotNull(title);
        assertEquals(context.getString(StringResources.srl_header_pulling), title.getText().toString());
    }
}
