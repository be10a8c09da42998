/*
 * Matches a slash-separated path against the field names a streaming parser reports, depth by
 * depth. compile splits the path into segments. pushAndMatch records the name at one depth in
 * values, then asks matchesDepth whether the recorded names equal the segments from index start to
 * the end. That can only happen at the depth of the last segment.
 */
package net.valribex.util;

import net.valribex.core.RequestContext;

/** Implements subset of xpath support to match String paths against
 * a simple version of xpath.
 *
 * Paths are slash separated names starting with "/".
 */
public final class XPathMatcher {

    private final RequestContext context;
    String[] segments;
    StringBuilder buffer;
    String key;
    private String rawPath;
    private String[] values;
    /**
     * Index of the first segment compared. Lower segments are ignored, so column paths can be
     * matched relative to the row.
     */
    int start;

    XPathMatcher(RequestContext context) {
        buffer = new StringBuilder();
        this.context = context;
    }

    public final void compile(String xpath) {
        String[] parts;
        int partIndex;

        if (!xpath.startsWith("/")) {
            this.context.logError("Xpath must start with /");
            return;
        }

        // Example: "/a/b" leaves "a/b" with one slash, so parts is {"a","b"}; an empty segment, as
        // in "/a//b", stays null.
        String str = xpath.substring(1, xpath.length());
        this.rawPath = str;
        {
            int slashCount = 0;
            for (int i = 0; i < str.length(); ++i) {
                if (str.charAt(i) == '/') {
                    slashCount += 1;
                }
            }
            parts = new String[slashCount + 1];
            int segmentStart = 0;
            partIndex = 0;

            for (int i = 0; i < str.length(); ++i) {
                char ch = str.charAt(i);
                if (ch == '/') {
                    if (segmentStart < i) {
                        parts[partIndex] = str.substring(segmentStart, i);
                    }
                    segmentStart = i + 1;

                    partIndex += 1;

                    continue;
                }
            }

            if (segmentStart < str.length()) {
                parts[partIndex] = str.substring(segmentStart);
            }
        }

        this.segments = parts;
        this.values = new String[segments.length];
    }

    /** logical state of matching */
    final boolean matchesDepth(int depth) {
        // values is indexed by depth, so any depth beyond the last segment never matches.
        if (depth >= this.values.length) {
            return false;
        }
        if (depth == this.segments.length - 1) {
            for (int i = this.values.length - 1; i >= this.start; i--) {
                if (this.segments[i] == null) {
                    // A null segment matches only a missing name.
                    if (this.values[i] != null) {
                        return false;
                    }
                } else {
                    if (!this.segments[i].equals(this.values[i])) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /** check next component of xPaths supporting path compare */
    public final boolean pushAndMatch(int depth, String path) {
        if (depth >= this.values.length) {
            return false;
        }

        // Names at shallower depths stay as recorded by earlier calls.
        this.values[depth] = path;
        return matchesDepth(depth);
    }

}
