package draletra.events

// provides the system events interface
trait systemEvents  {
  // Any class mixing this trait in must also mix in PathPart.
  this: PathPart =>
}
