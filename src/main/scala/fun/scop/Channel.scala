package fun.scop

/**
 * The channel constraints: ChannelBasic, ChannelTwoLists and ChannelWithValue.
 */
abstract class Channel extends GlobalCtr
