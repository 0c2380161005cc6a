package draletra.events

import io.circe.generic.auto._

trait systemEvents {
  // Must be mixed into a PathPart; its path is the root under which both event trees below hang.
  this: PathPart =>

  case object project extends PathPart(path) {

    case object commit extends PathPart(project.path) {

      case object results extends PathPart(commit.path) {

        case object receivedFinal extends PathPart(results.path) {
          // Decoder settings for the event, registered under this path
          object receivedFinalMacro extends Event.DecodingProps[receivedFinal](receivedFinal.path)
        }

        /**
         * Each event class passes the decoding props from its same-named object to Event.Generic,
         * binding it to that path. An omitted timestamp takes the time the event is built.
         */
        case class receivedFinal(projectId: ProjectId,
                                 commitUUId: CommitUUId,
                                 timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[receivedFinal](receivedFinal.receivedFinalMacro)
      }
    }
  }

  case object analysis extends PathPart(path) {

    /**
     * Inside analysis, the name project refers to this nested object, so the events below sit
     * under analysis's path, not the top-level project's.
     */
    case object project extends PathPart(analysis.path) {

      case object configurationDetected extends PathPart(project.path) {
        object configurationDetectedMacro
            extends Event.DecodingProps[configurationDetected](configurationDetected.path)
      }

      case class configurationDetected(projectId: ProjectId,
                                       engineId: EngineId,
                                       hasConfigFile: Boolean,
                                       shouldUseConfigFile: Boolean,
                                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[configurationDetected](configurationDetected.configurationDetectedMacro)

      case object assigned extends PathPart(project.path) {
        object assignedMacro extends Event.DecodingProps[assigned](assigned.path)
      }

      case class assigned(projectId: ProjectId, jobId: JobId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[assigned](assigned.assignedMacro)

      case object completed extends PathPart(project.path) {
        object completedMacro extends Event.DecodingProps[completed](completed.path)
      }

      case class completed(projectId: ProjectId, jobId: JobId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[completed](completed.completedMacro)
    }
  }
}
