// Stand-in for youth Banner's click listener (the banner library is not served by a registry); named as the files
// call it: a(position) is called when the page at position is clicked.
package com.youth.banner.a;

public interface b {
    void a(int position);
}
