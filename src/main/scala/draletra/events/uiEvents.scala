package draletra.events

// provides the ui events interface
trait uiEvents {
  // Any class mixing this trait in must also mix in PathPart.
  this: PathPart =>
}
