// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): a command that takes one value.
package com.xinqidian.adcommon.binding.command;

public interface BindingConsumer<T> {
    void accept(T t);
}
