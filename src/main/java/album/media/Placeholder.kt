package album.media

/**
 * This class has no members or state, so it carries no data.
 */
class Placeholder
