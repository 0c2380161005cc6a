package draletra.events

// Builds one event, prints its path and JSON, then decodes that JSON back through the event's props
object Example {
  def main(args: Array[String]): Unit = {
    import Events.system.project.branch.updated
    val event = updated(branchId = 7L, addedCommitIds = Set(1L, 2L), deletedCommitIds = Set.empty)
    println(event.path)
    println(event.asJson.noSpaces)
    println(implicitly[Event.DecodingProps[updated]].decoder.decodeJson(event.asJson))
  }
}
