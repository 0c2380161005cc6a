package draletra.events

/**
 * One segment of an event path. Its path is the parent's path, a dot, and this object's own name
 * (a case object's toString); under the root, whose path is empty, it is the name alone.
 */
abstract class PathPart(parent: String) extends PathPart.Root {
  // A bare `extends PathPart` takes the enclosing part as its parent
  def this()(implicit parent: PathPart.Root) = this(parent.path)

  override val path: String = if (parent.isEmpty) toString else s"$parent.$toString"
}

object PathPart {
  // The top of a path tree; every part offers itself as the implicit parent of the parts it nests
  trait Root {
    implicit def part: Root = this
    val path: String = ""
  }
}
