// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): a command without argument.
package com.xinqidian.adcommon.binding.command;

public interface BindingAction {
    void call();
}
