package draletra.events

import io.circe.generic.auto._

/**
 * The self-type lets this trait be mixed only into PathPart.root, so every object declared below
 * sits in the path tree under root.
 */
trait systemEvents { self: PathPart.root.type =>

  case object project extends PathPart {

    case object dashboard extends PathPart {

      case class shared(userId: AccountId,
                        projectId: ProjectId,
                        invitees: Seq[String],
                        projectUrl: String,
                        timestamp: Timestamp = Timestamp.now) extends Event.Generic[shared]

      case object shared extends PathPart {
        // Picked up implicitly by Event.Generic when building a shared event
        implicit object sharedProps extends Event.DecodingProps[shared]()
      }
    }

    case object commit extends PathPart {

      /**
       * This object is the companion of the case class of the same name, so its implicit
       * DecodingProps is found through implicit scope with no import. Renaming or removing it
       * breaks that lookup.
       */
      case object requestedRetry extends PathPart {
        implicit object requestedRetryProps extends Event.DecodingProps[requestedRetry]()
      }

      /**
       * Timestamp.now is evaluated separately for each instance built without an explicit
       * timestamp.
       */
      case class requestedRetry(projectId: ProjectId,
                                commitUuid: CommitUUId,
                                cleanCache: Boolean,
                                timestamp: Timestamp = Timestamp.now) extends Event.Generic[requestedRetry]

      case object detected extends PathPart {
        implicit object detectedProps extends Event.DecodingProps[detected]()
      }

      case class detected(projectId: ProjectId,
                          accountId: Option[AccountId],
                          organizationId: Option[OrganizationId],
                          commitId: CommitId,
                          timestamp: Timestamp = Timestamp.now) extends Event.Generic[detected]

      case object pushed extends PathPart {
        implicit object pushedProps extends Event.DecodingProps[pushed]()
      }

      case class pushed(sender: RemoteUser,
                        organizationId: OrganizationId,
                        timestamp: Timestamp = Timestamp.now) extends Event.Generic[pushed]

      case object deleted extends PathPart {
        implicit object deletedProps extends Event.DecodingProps[deleted]()
      }

      /**
       * Commits are held in a Set, so duplicates collapse into one entry.
       */
      case class deleted(commits: Set[Commit], timestamp: Timestamp = Timestamp.now) extends Event.Generic[deleted]

      case object attached extends PathPart {
        implicit object attachedProps extends Event.DecodingProps[attached]()
      }

      case class attached(commits: Set[Commit], timestamp: Timestamp = Timestamp.now) extends Event.Generic[attached]

      case object detached extends PathPart {
        implicit object detachedProps extends Event.DecodingProps[detached]()
      }

      case class detached(commits: Set[Commit], timestamp: Timestamp = Timestamp.now) extends Event.Generic[detached]

    }
  }

}
