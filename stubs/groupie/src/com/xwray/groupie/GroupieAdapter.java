package com.xwray.groupie;

/** Stand-in for Groupie's GroupieAdapter: the GroupAdapter with plain GroupieViewHolders. */
public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
