/*
 * Translates an icon name into a single-character string through a case-insensitive lookup in a
 * fixed name-to-character table. The table is built as a fresh HashMap on every call and then
 * scanned entry by entry; a match returns its value and no match returns null. Each call also
 * writes debug log lines with the table size and the requested name.
 */
package com.norvitor.myconnectapp.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IconMapping {

    /**
     * A static method, not a constructor, though it shares the class name, so it is called as
     * IconMapping.IconMapping(name). The name must not be null, since equalsIgnoreCase is called
     * on it during the scan and would throw NullPointerException.
     */
    public static String IconMapping(String name){
        // Every key below is distinct, so each put adds an entry; a repeated key would silently
        // replace the earlier value. Because the whole table is rebuilt per call, its cost is paid
        // on every lookup.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("icon-shares","\ue939");
        map.put("icon-settings","\ue947");
        map.put("icon-reaction-thumbs-color-path1","\ue948");
        map.put("icon-reaction-thumbs-color-path2","\ue949");
        map.put("icon-reaction-thumbs-color-path3","\ue94a");
        map.put("icon-reaction-thumbs","\ue94b");
        map.put("icon-reaction-share","\ue94c");
        map.put("icon-reaction-laugh-path1","\ue94d");
        map.put("icon-reaction-laugh-path2","\ue94e");
        map.put("icon-reaction-laugh-path3","\ue94f");
        map.put("icon-reaction-laugh-path4","\ue950");
        map.put("icon-reaction-laugh-path5","\ue951");
        map.put("icon-reaction-laugh-path6","\ue952");
        map.put("icon-reaction-laugh-path7","\ue953");
        map.put("icon-reaction-interest-path1","\ue954");
        map.put("icon-reaction-interest-path2","\ue955");
        map.put("icon-reaction-interest-path3","\ue956");
        map.put("icon-reaction-interest-path4","\ue957");
        map.put("icon-reaction-interest-path5","\ue958");
        map.put("icon-reaction-interest-path6","\ue959");
        map.put("icon-reaction-interest-path7","\ue95a");
        map.put("icon-reaction-comment","\ue95b");
        map.put("icon-prviacy-org","\ue95c");
        map.put("icon-prviacy-level-specific","\ue95d");
        map.put("icon-options","\ue95e");
        map.put("icon-notifications","\ue960");
        map.put("icon-ms-media","\ue961");
        map.put("icon-ms-event","\ue962");
        map.put("icon-ms-chat","\ue963");
        map.put("icon-more","\ue964");
        map.put("icon-main-std-skills","\ue974");
        map.put("icon-main-std-home","\ue965");
        map.put("icon-groups","\ue966");
        map.put("icon-globe","\ue967");
        map.put("icon-general-sml-news","\ue968");
        map.put("icon-general-sml-learning-topic","\ue969");
        map.put("icon-general-sml-learning-recommended","\ue96a");
        map.put("icon-general-sml-learning-history","\ue96b");
        map.put("icon-general-sml-jobs-recommended","\ue96c");
        map.put("icon-filter-contents","\ue96d");
        map.put("icon-general-sml-events","\ue96e");
        map.put("icon-general-sml-jobs-new","\ue96f");
        map.put("icon-chart","\ue970");
        map.put("icon-edit","\ue971");
        map.put("icon-filter","\ue946");
        map.put("icon-salary","\ue900");
        map.put("icon-arrow-down","\ue901");
        map.put("icon-arrow-right-o","\ue902");
        map.put("icon-arrow-right-o1","\ue903");
        map.put("icon-clock-o","\ue904");
        map.put("icon-cog","\ue905");
        map.put("icon-document","\ue906");
        map.put("icon-gear","\ue907");
        map.put("icon-group-3","\ue908");
        map.put("icon-home","\ue909");
        map.put("icon-infographic","\ue90a");
        map.put("icon-jobs","\ue90b");
        map.put("icon-language","\ue90c");
        map.put("icon-map-location","\ue90d");
        map.put("icon-none","\ue90e");
        map.put("icon-play","\ue90f");
        map.put("icon-pound-sign-o","\ue910");
        map.put("icon-arrow-up-o","\ue911");
        map.put("icon-shape-3","\ue912");
        map.put("icon-shape-4","\ue913");
        map.put("icon-ted-talk","\ue914");
        map.put("icon-university","\ue915");
        map.put("icon-user-2","\ue916");
        map.put("icon-utube","\ue917");
        map.put("icon-webinar","\ue918");
        map.put("icon-arrow-right","\ue919");
        map.put("icon-arrow-left-o","\ue91a");
        map.put("icon-arrow-down-o","\ue91b");
        map.put("icon-arrow-left","\ue91c");
        map.put("icon-arrow-up","\ue91d");
        map.put("icon-event-webinar","\ue91e");
        map.put("icon-virtual-classroom","\ue91f");
        map.put("icon-event-meeting","\ue920");
        map.put("icon-event-map","\ue921");
        map.put("icon-conference-call","\ue922");
        map.put("icon-classroom-session","\ue923");
        map.put("icon-chat-session","\ue924");
        map.put("icon-bell","\ue925");
        map.put("icon-event-attendees","\ue926");
        map.put("icon-event-details","\ue927");
        map.put("icon-event-location","\ue928");
        map.put("icon-event-link","\ue929");
        map.put("icon-event-going","\ue92a");
        map.put("icon-event-cancel","\ue92b");
        map.put("icon-g-courses","\ue92c");
        map.put("icon-g-events","\ue92d");
        map.put("icon-g-jobs","\ue92e");
        map.put("icon-g-layers","\ue92f");
        map.put("icon-g-learners","\ue930");
        map.put("icon-g-link","\ue931");
        map.put("icon-g-location","\ue932");
        map.put("icon-g-recommend","\ue933");
        map.put("icon-g-regions","\ue934");
        map.put("icon-g-reports","\ue935");
        map.put("icon-g-sectors","\ue936");
        map.put("icon-g-text","\ue937");
        map.put("icon-g-users","\ue938");
        // Three keys contain uppercase letters; since matching ignores case, they are also found
        // when requested in lowercase, for example icon-unie93a.
        map.put("icon-uniE939","\ue973");
        map.put("icon-uniE93A","\ue93a");
        map.put("icon-uniE93B","\ue93b");
        map.put("icon-g-articles","\ue93c");
        map.put("icon-g-audio","\ue93d");
        map.put("icon-g-desktop-only","\ue93e");
        map.put("icon-g-how-to-guides","\ue93f");
        map.put("icon-g-ideas","\ue940");
        map.put("icon-g-infographic","\ue941");
        map.put("icon-g-online-course","\ue942");
        map.put("icon-g-ted-talk","\ue943");
        map.put("icon-g-top-tips","\ue944");
        map.put("icon-g-webinar","\ue945");
        map.put("icon-users","\ue972");
        map.put("icon-link","\ue9cb");
        map.put("icon-paragraph-left","\uea77");
        map.put("icon-paragraph-center","\uea78");
        map.put("icon-paragraph-right","\uea79");
        map.put("icon-new-tab","\uea7e");
        map.put("icon-share","\uea82");


        if(map.size()>=0) {
            // Logged once per call before any comparison, so every lookup leaves a trace of the
            // table size and the requested name.
            Log.d("aswinmapping",map.size()+"..."+name);
            // A linear scan over all entries rather than map.get is what allows the
            // case-insensitive comparison; HashMap iteration order is unspecified, but no two keys
            // differ only by case, so at most one entry can match and the order never changes the
            // result.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // For example, ICON-HOME and Icon-Home both match the key icon-home.
                if (name.equalsIgnoreCase(entry.getKey().toString())) {
                    Log.d("aswinmapping1",""+entry.getValue().toString());
                    // Returns on the first match, ending the scan early.
                    return entry.getValue().toString();
                }
            }
            // Reached only when no key matches, such as for an empty or misspelt name; callers
            // receive null and must handle it.
            Log.d("aswinmapping11","out"+name);
            return null;
        }else {
            Log.d("aswinmapping111","out"+name);
        return null;
        }
    }
}
