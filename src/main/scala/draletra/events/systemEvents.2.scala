package draletra
package events

import io.circe.generic.auto._

/**
 * The self-type gives access to the enclosing PathPart's path, which each nested object passes on
 * to its own PathPart. The object nesting therefore decides every event's path.
 */
trait systemEvents { this: PathPart =>

  case object project extends PathPart(path) {
    /**
     * Each event passes its own type to Event.Generic. Copying a case class without updating that
     * type argument would tie it to another event.
     */
    case class deleted(projectId: ProjectId,
                       timestamp: Timestamp = Timestamp.now)
      extends Event.Generic[deleted]
    // The companion supplies the implicit decoding properties of its event
    case object deleted extends PathPart(path) {
      /**
       * Scala searches a type's companion for implicits, so the decoding props for deleted are
       * found without any import.
       */
      implicit object decoding
        extends Event.DecodingProps[deleted](path)
    }

    case object pullRequest extends PathPart(path) {
      case class requestedRetry(projectId: ProjectId,
                                pullRequestId: PullRequestId,
                                timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[requestedRetry]
      case object requestedRetry extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[requestedRetry](path)
      }
      case class notificationReceived(provider: account.provider.Value,
                                      repositoryProviderId: ProjectId,
                                      pullRequestProviderNumber: PullRequestId,
                                      sourceCommitSha: CommitUUId,
                                      targetRef: RepositoryRef,
                                      timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[notificationReceived]
      case object notificationReceived extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[notificationReceived](path)
      }
      case class analysisStarted(projectId: ProjectId,
                                 pullRequestId: PullRequestId,
                                 sourceCommitId: CommitId,
                                 timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[analysisStarted]
      case object analysisStarted extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[analysisStarted](path)
      }
      /**
       * These two times are plain Long values, so their type sets no unit, unlike timestamp.
       */
      case class deltaCreated(projectId: ProjectId,
                              pullRequestId: PullRequestId,
                              latestCommitId: CommitId,
                              detectionTime: Long,
                              analysisEndTime: Long,
                              timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[deltaCreated]
      case object deltaCreated extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[deltaCreated](path)
      }

      /**
       * The coverage events sit one level below the other pull request events.
       */
      case object coverage extends PathPart(path) {
        case class requirementsMissing(projectId: ProjectId,
                                       pullRequestId: PullRequestId,
                                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[requirementsMissing]
        case object requirementsMissing extends PathPart(path) {
          implicit object decoding
            extends Event.DecodingProps[requirementsMissing](path)
        }

        case class gradeCreated(projectId: ProjectId,
                                pullRequestId: PullRequestId,
                                latestCommitId: CommitId,
                                grade: analysis.grade.Value,
                                timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[gradeCreated]
        case object gradeCreated extends PathPart(path) {
          implicit object decoding
            extends Event.DecodingProps[gradeCreated](path)
        }
      }
    }
  }
}
